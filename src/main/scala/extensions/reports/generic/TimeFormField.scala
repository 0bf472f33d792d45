/*
 * Report form field for a time of day: renders the time template with its key and default, and
 * hands submitted text back as is.
 */
package extensions.reports.generic

import play.twirl.api.Html

class TimeFormField extends AbstractJasperFormField {
  /**
   * Sets key, title and default after the no-argument constructor runs; the default is "12:00"
   * when omitted.
   */
  def this(key : String, title : String, defaultValue : String = "12:00") {
    this()
    this.keyValue = key
    this.titleValue = title
    this.defaultValue = defaultValue
  }

  override def render() : Html = {
    views.html.reports.generic.time(key, defaultValue)
  }

  /**
   * Returned unchanged; the time format is never checked here.
   */
  override def parse(value : String) : AnyRef = {
    value
  }
}
