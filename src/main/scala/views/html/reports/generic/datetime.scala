/*
 * Builds the HTML for one date/time entry box: a text input inside a div whose data-pickDate and
 * data-pickTime attributes carry the two flags, then an add-on span with time and calendar icons.
 * The companion object is the callable entry point, and render and f pass their arguments straight
 * to apply.
 */
package views.html.reports.generic

object datetime_Scope0 {

class datetime extends _root_.play.twirl.api.BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,_root_.play.twirl.api.Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with _root_.play.twirl.api.Template5[String,String,Boolean,Boolean,String,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * String arguments go through _display_ and are HTML-escaped, and the Booleans print as true or
   * false, so pickDate = true with pickTime = false yields data-pickDate="true"
   * data-pickTime="false".
   */
  def apply/*1.2*/(key: String, value: String, pickDate: Boolean, pickTime: Boolean, jsFormat: String):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// key fills both id and name, so a label whose for attribute is key points at this input, and the
// value is submitted under key. jsFormat is written to data-format.
Seq[Any](format.raw/*2.47*/("""
"""),format.raw/*3.1*/("""<div class="report-datetime input-append" data-pickDate=""""),_display_(/*3.59*/pickDate),format.raw/*3.67*/("""" data-pickTime=""""),_display_(/*3.85*/pickTime),format.raw/*3.93*/("""">
    <input id=""""),_display_(/*4.17*/key),format.raw/*4.20*/("""" name=""""),_display_(/*4.30*/key),format.raw/*4.33*/("""" data-format=""""),_display_(/*4.49*/jsFormat),format.raw/*4.50*/("""" type="text" value=""""),_display_(/*4.71*/value),format.raw/*4.76*/("""">
    <span class="add-on button">
        <i data-time-icon="icon-time" data-date-icon="icon-calendar"></i>
    </span>
</div>"""))
      }
    }
  }

  def render(key:String,value:String,pickDate:Boolean,pickTime:Boolean,jsFormat:String): play.twirl.api.HtmlFormat.Appendable = apply(key,value,pickDate,pickTime,jsFormat)

  // Exposes apply as a five-argument function value, with the same argument order.
  def f:((String,String,Boolean,Boolean,String) => play.twirl.api.HtmlFormat.Appendable) = (key,value,pickDate,pickTime,jsFormat) => apply(key,value,pickDate,pickTime,jsFormat)

  def ref: this.type = this

}

}

object datetime extends datetime_Scope0.datetime
