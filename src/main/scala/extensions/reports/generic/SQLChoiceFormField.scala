/*
 * Offers report-form choices loaded by an SQL query that is stored on a Jasper parameter. init
 * reads the multiple flag, the query and a label for null names. render then runs the query on a
 * new connection and passes the options to the choice view. init must run before render, since
 * sqlQuery stays null until then.
 */
package extensions.reports.generic

import java.sql.Connection

import net.sf.jasperreports.engine.JRParameter
import play.api.Logger
import play.twirl.api.Html
import utils.reports.{FieldProperties, Context}
import models.reports.generic.{SQLChoiceOption, SQLChoiceOptionComponent}

class SQLChoiceFormField extends AbstractJasperFormField {
  private var isMultiple : Boolean = false
  private var sqlQuery : String = null
  private var nullName : String = null

  private val sqlOptions : SQLChoiceOptionComponent = new SQLChoiceOptionComponent
  private val logger: Logger = Logger(this.getClass)

  override def init(jrParameter : JRParameter) {
    super.init(jrParameter)
    isMultiple = getParameterProperty(jrParameter, FieldProperties.MULTIPLE).map(_ toBoolean).getOrElse(false)
    sqlQuery = getParameterProperty(jrParameter, FieldProperties.SQL_QUERY).orNull
    // Options whose name is null are shown with this label, "NULL" when the property is absent.
    nullName = getParameterProperty(jrParameter, FieldProperties.NULL_NAME).getOrElse("NULL")
  }

  override def render() : Html = {
    val dataSource = Context.getDataSource
    var options : Iterable[SQLChoiceOption] = Seq()

    implicit val connection : Connection = dataSource.getConnection
    try {
      options = sqlOptions query sqlQuery map {
        option =>
          if(option.name == null) {
            SQLChoiceOption(option.id, nullName)
          } else {
            option
          }
      }
    } catch {
      // Any failure is logged and the view is still rendered, with an empty option list.
      case e : Throwable => {
        logger error ("failed to get SQL options; error:", e)
      }
    } finally {
      // The connection is closed whether or not the query succeeded.
      connection close
    }

    views.html.reports.generic.sqlchoice(key, options, isMultiple)
  }

  override def parse(value : String) : AnyRef = {
    value
  }
}
