/*
 * Renders a hidden input whose id and name come from key, with an empty value and the
 * ultima-reports-generic-origin class; render and f delegate to apply, and the closing object is
 * the shared instance.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._

object origin_Scope0 {

class origin extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[String,play.twirl.api.HtmlFormat.Appendable] {

  def apply(key: String ):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// Only key is escaped through _display_; the type, value and class are fixed text.
Seq[Any](format.raw("""
"""),format.raw("""<input id=""""),_display_(key),format.raw("""" name=""""),_display_(key),format.raw("""" type="hidden" value="" class="ultima-reports-generic-origin">"""))}
    }
  }

  def render(key:String): play.twirl.api.HtmlFormat.Appendable = apply(key)

  def f:((String) => play.twirl.api.HtmlFormat.Appendable) = (key) => apply(key)

  def ref: this.type = this

}
}

object origin extends origin_Scope0.origin
