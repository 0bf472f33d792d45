/*
 * Renders an HTML time input for a report form field, with key as its id and name and defaultValue
 * as its initial value; render and f forward to apply.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._

object time_Scope0 {

class time extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template2[String,String,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * A defaultValue the browser cannot read as a time is shown as empty, because HTML value
   * sanitisation for time inputs requires it.
   */
  def apply(key: String, defaultValue: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// The key fills both id and name; defaultValue is an HH:mm time.
Seq[Any](format.raw("""
"""),format.raw("""<input id=""""),_display_(key),format.raw("""" name=""""),_display_(key),format.raw("""" type="time" value=""""),_display_(defaultValue),format.raw("""">"""))}
    }
  }

  def render(key:String,defaultValue:String): play.twirl.api.HtmlFormat.Appendable = apply(key,defaultValue)

  def f:((String,String) => play.twirl.api.HtmlFormat.Appendable) = (key,defaultValue) => apply(key,defaultValue)

  def ref: this.type = this

}
}

object time extends time_Scope0.time
