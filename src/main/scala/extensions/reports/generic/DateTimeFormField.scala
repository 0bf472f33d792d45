/*
 * Date/time picker field for a report parameter: init reads pick-date and pick-time flags from the
 * parameter properties, then derives a picker pattern and a Joda pattern from them unless either
 * pattern is set explicitly. render shows the current time in the Joda pattern, and parse turns
 * the submitted text back into a java.sql.Timestamp.
 */
package extensions.reports.generic

import java.sql.Timestamp

import org.joda.time.format.DateTimeFormat
import org.joda.time._

import net.sf.jasperreports.engine.JRParameter
import play.twirl.api.Html
import utils.reports.FieldProperties
import views.html.reports.generic.datetime

class DateTimeFormField() extends AbstractJasperFormField {
  
  private var pickDate: Boolean = true
  
  private var pickTime: Boolean = true
  
  private var jsFormat: String = "dd.MM.yyyy hh:mm:ss"
  
  private var javaFormat: String = "dd.MM.YYYY HH:mm:ss"
  
  private var timeOfDay: String = "00:00:00.000"

  def this(key: String, title: String) = {
    this()
    keyValue = key
    titleValue = title
  }

  override def init(jrParameter: JRParameter) {
    super.init(jrParameter)
    pickDate = getParameterProperty(jrParameter, FieldProperties.PICK_DATE).map(_.toBoolean).getOrElse(true)
    pickTime = getParameterProperty(jrParameter, FieldProperties.PICK_TIME).map(_.toBoolean).getOrElse(true)
    timeOfDay = getParameterProperty(jrParameter, FieldProperties.TIME_OF_DAY).getOrElse("00:00:00.000")
    // Without an explicit pattern, one is chosen from the two flags; if both flags are false the
    // pattern is empty.
    jsFormat = getParameterProperty(jrParameter, FieldProperties.JS_FORMAT)
      .getOrElse(if (pickDate && pickTime) "dd.MM.yyyy hh:mm:ss"
        else if (pickDate) "dd.MM.yyyy"
        else if (pickTime) "hh:mm" else "")
    javaFormat = getParameterProperty(jrParameter, FieldProperties.JAVA_FORMAT)
      .getOrElse(if (pickDate && pickTime) "dd.MM.YYYY HH:mm:ss"
        else if (pickDate) "dd.MM.YYYY"
        else if (pickTime) "HH:mm" else "")
  }

  private def formatter() = DateTimeFormat.forPattern(javaFormat)
  
  override def render(): Html = {
    datetime(key, DateTime.now.toString(formatter()), pickDate, pickTime, jsFormat)
  }

  override def parse(value: String): AnyRef = {
    // without a time picker, the configured time of day is added to the parsed date
    var offset: Long = 0
    if (!pickTime) {
      // Example: with no time picker and timeOfDay "23:59:59.999", a date parsed to midnight gets
      // 86,399,999 ms added, so the timestamp falls at the end of that day.
      offset = LocalTime.parse(timeOfDay, DateTimeFormField.timeOfDayFormatter).getMillisOfDay()
    }
    new Timestamp(formatter().parseDateTime(value).getMillis() + offset)
  }
}

object DateTimeFormField {
  
  val timeOfDayFormatter = DateTimeFormat.forPattern("HH:mm:ss.SSS")
  
}
