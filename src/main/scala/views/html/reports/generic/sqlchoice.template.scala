/*
 * Renders a select element for a report form field whose choices come from SQLChoiceOption values,
 * and adds the multiple attribute when isMultiple is true. Values passed through _display_ are
 * escaped by HtmlFormat, while format.raw fragments are written as they are; render and f forward
 * to apply.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._
import models.reports.generic.SQLChoiceOption

object sqlchoice_Scope0 {

class sqlchoice extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,Iterable[SQLChoiceOption],Boolean,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Options appear in the order the Iterable yields them, and an empty options gives a select with
   * no option elements.
   */
  def apply(key: String, options: Iterable[SQLChoiceOption], isMultiple: Boolean):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// The key fills both id and name; each option posts its id and shows its name.
Seq[Any](format.raw("""
"""),format.raw("""<select id=""""),_display_(key),format.raw("""" name=""""),_display_(key),format.raw("\""),_display_(if (isMultiple) format.raw(""" multiple""") else format.raw("")),format.raw(""" class="ultima-reports-generic-sqlchoice">"""),
_display_(options.toSeq.map { option => _display_(Seq[Any](format.raw("""
    <option value=""""),_display_(option.id),format.raw("""">"""),_display_(option.name),format.raw("""</option>""")))}),format.raw("""
</select>"""))}
    }
  }

  def render(key:String,options:Iterable[SQLChoiceOption],isMultiple:Boolean): play.twirl.api.HtmlFormat.Appendable = apply(key,options,isMultiple)

  def f:((String,Iterable[SQLChoiceOption],Boolean) => play.twirl.api.HtmlFormat.Appendable) = (key,options,isMultiple) => apply(key,options,isMultiple)

  def ref: this.type = this

}
}

/**
 * The single instance that views call.
 */
object sqlchoice extends sqlchoice_Scope0.sqlchoice
