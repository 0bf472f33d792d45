/*
 * Renders an HTML form for a report as a "table form" div: each field in the sequence becomes one
 * row with a label, whose for attribute is the field key and whose text is the title plus a colon,
 * and a cell holding the field's own render() output. After the rows, two stylesheets are handed
 * to window.ultima.injectCSS and three scripts are loaded, each URL from the given routes. The
 * render, f and apply members all produce the same output.
 */
package views.html.reports.generic
import play.twirl.api.TemplateMagic._

object form2_Scope0 {
object form2_Scope1 {

/**
 * Unlike form, a row may be hidden. The selectize, pass and main assets are attached once after
 * all rows, with each URL resolved through routes.getResourceUrl.
 */
class form2 extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template2[Seq[extensions.reports.GenericFormField],utils.reports.PartialReverseRouting,play.twirl.api.HtmlFormat.Appendable] {

  /* Generic report form template that renders a form using the supplied fields */

  def apply/*1.2*/(fields: Seq[extensions.reports.GenericFormField],routes: utils.reports.PartialReverseRouting):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// A row whose title is null or empty still emits its label and rendered field but gets
// style="display:none", e.g. title "" hides it while "Date" shows it. An empty field list still
// yields the wrapper and all asset tags.
Seq[Any](format.raw/*2.67*/("""
"""),format.raw/*3.1*/("""<div class="table form">
    """),_display_(/*4.6*/fields/*4.12*/.map/*4.16*/ { field =>_display_(Seq[Any](format.raw/*4.28*/("""
        """),format.raw/*5.9*/("""<div """),_display_(/*5.15*/if(field.title != null && !field.title.isEmpty) () else /*5.65*/ {_display_(Seq[Any](format.raw/*5.67*/(""" """),format.raw/*5.68*/("""style="display:none" """)))}),format.raw/*5.90*/(""">
            <div>
                <label for=""""),_display_(/*7.30*/field/*7.35*/.key),format.raw/*7.39*/("""">"""),_display_(/*7.42*/field/*7.47*/.title),format.raw/*7.53*/(""":</label>
            </div>
            <div>
            """),_display_(/*10.14*/field/*10.19*/.render()),format.raw/*10.28*/("""
            """),format.raw/*11.13*/("""</div>
        </div>
    """)))}),format.raw/*13.6*/("""

    """),format.raw/*15.5*/("""<script type="text/javascript">
            window.ultima.injectCSS([
                """"),_display_(/*17.18*/routes/*17.24*/.getResourceUrl("assets/reports/generic/lib/jquery-selectize.css")),format.raw/*17.91*/("""",
                """"),_display_(/*18.18*/routes/*18.24*/.getResourceUrl("assets/reports/generic/css/pass.css")),format.raw/*18.78*/(""""
            ]);
    </script>

    <script type="text/javascript" src=""""),_display_(/*22.43*/routes/*22.49*/.getResourceUrl("assets/reports/generic/lib/jquery-selectize.js")),format.raw/*22.114*/(""""></script>
    <script type="text/javascript" src=""""),_display_(/*23.42*/routes/*23.48*/.getResourceUrl("assets/reports/generic/js/pass.js")),format.raw/*23.100*/(""""></script>
    <script type="text/javascript" src=""""),_display_(/*24.42*/routes/*24.48*/.getResourceUrl("assets/reports/generic/js/main.js")),format.raw/*24.100*/(""""></script>
</div>"""))
      }
    }
  }

  // Delegates to apply with the same arguments.
  def render(fields:Seq[extensions.reports.GenericFormField],routes:utils.reports.PartialReverseRouting): play.twirl.api.HtmlFormat.Appendable = apply(fields,routes)

  // Offers apply as a two-argument function value.
  def f:((Seq[extensions.reports.GenericFormField],utils.reports.PartialReverseRouting) => play.twirl.api.HtmlFormat.Appendable) = (fields,routes) => apply(fields,routes)

  def ref: this.type = this

}

}
}

/**
 * Single shared instance through which callers invoke the template, e.g. form2(fields, routes).
 */
object form2 extends form2_Scope0.form2_Scope1.form2
