/*
 * Renders a select with an option for each time zone id that java.util.TimeZone reports, in that
 * order, with the JVM default zone preselected. The single key argument fills both id and name;
 * render and f forward to apply.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._

object timezone_Scope0 {

class timezone extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template1[String,play.twirl.api.HtmlFormat.Appendable] {

  def apply(key: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// One option per available zone id; the server's default zone is selected.
val selected = java.util.TimeZone.getDefault.getID
// The default id is read once per render, so every option is compared against the same value. A
// default such as a custom GMT offset id may not be among getAvailableIDs; then no option is
// selected and the browser shows the first.
Seq[Any](format.raw("""
"""),format.raw("""<select id=""""),_display_(key),format.raw("""" name=""""),_display_(key),format.raw("""">"""),
_display_(java.util.TimeZone.getAvailableIDs.toSeq.map { id => _display_(Seq[Any](format.raw("""
    <option value=""""),_display_(id),format.raw("\""),_display_(if (id == selected) format.raw(""" selected""") else format.raw("")),format.raw(""">"""),_display_(id),format.raw("""</option>""")))}),format.raw("""
</select>"""))}
    }
  }

  def render(key:String): play.twirl.api.HtmlFormat.Appendable = apply(key)

  def f:((String) => play.twirl.api.HtmlFormat.Appendable) = (key) => apply(key)

  def ref: this.type = this

}
}

object timezone extends timezone_Scope0.timezone
