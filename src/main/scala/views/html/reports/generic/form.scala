/*
 * Renders a report form as one div holding a row per field, in sequence order, each pairing a
 * label with whatever that field's render() produces. The label's for attribute is the field key
 * and its text is the title plus a colon, so a control whose id equals that key is linked to its
 * label. An empty sequence yields only the outer div.
 */
package views.html.reports.generic
import play.twirl.api.TemplateMagic._

object form_Scope0 {
object form_Scope1 {

class form extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template1[Seq[extensions.reports.GenericFormField],play.twirl.api.HtmlFormat.Appendable] {

  /* Generic report form template that renders a form using the supplied fields */

  def apply/*1.2*/(fields: Seq[extensions.reports.GenericFormField]):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// map builds one row per field, and the rows are emitted back to back with no separator element.
Seq[Any](format.raw/*2.39*/("""
"""),format.raw/*3.1*/("""<div class="table form">
    """),_display_(/*4.6*/fields/*4.12*/.map/*4.16*/ { field =>_display_(Seq[Any](format.raw/*4.28*/("""
        """),format.raw/*5.9*/("""<div>
            <div>
                <label for=""""),_display_(/*7.30*/field/*7.35*/.key),format.raw/*7.39*/("""">"""),_display_(/*7.42*/field/*7.47*/.title),format.raw/*7.53*/(""":</label>
            </div>
            <div>
                """),_display_(/*10.18*/field/*10.23*/.render()),format.raw/*10.32*/("""
            """),format.raw/*11.13*/("""</div>
        </div>
    """)))}),format.raw/*13.6*/("""
"""),format.raw/*14.1*/("""</div>"""))
      }
    }
  }

  def render(fields:Seq[extensions.reports.GenericFormField]): play.twirl.api.HtmlFormat.Appendable = apply(fields)

  // Exposes apply as a one-argument function value over the field sequence.
  def f:((Seq[extensions.reports.GenericFormField]) => play.twirl.api.HtmlFormat.Appendable) = (fields) => apply(fields)

  def ref: this.type = this

}

}
}

object form extends form_Scope0.form_Scope1.form
