/*
 * Renders one HTML input whose id and name are both key, with a caller-given type and initial
 * value; render and f both delegate to apply, and the closing object is the instance callers use.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._

object input_Scope0 {

class input extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,String,String,play.twirl.api.HtmlFormat.Appendable] {

  def apply(key: String, inputType: String, defaultValue: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// Arguments go through _display_, so HtmlFormat escapes them inside the quoted attributes, while
// format.raw text is emitted unchanged.
Seq[Any](format.raw("""
"""),format.raw("""<input id=""""),_display_(key),format.raw("""" name=""""),_display_(key),format.raw("""" type=""""),_display_(inputType),format.raw("""" value=""""),_display_(defaultValue),format.raw("""">"""))}
    }
  }

  def render(key:String,inputType:String,defaultValue:String): play.twirl.api.HtmlFormat.Appendable = apply(key,inputType,defaultValue)

  def f:((String,String,String) => play.twirl.api.HtmlFormat.Appendable) = (key,inputType,defaultValue) => apply(key,inputType,defaultValue)

  def ref: this.type = this

}
}

object input extends input_Scope0.input
