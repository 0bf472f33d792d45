/*
 * Base for form fields built from a Jasper report parameter: init copies the parameter's name,
 * description and default expression text into fields that subclasses use when rendering and
 * parsing.
 */
package extensions.reports.generic

import extensions.reports.JasperFormField
import net.sf.jasperreports.engine.JRParameter

abstract class AbstractJasperFormField extends JasperFormField {

  protected var keyValue: String = _
  protected var titleValue: String = _
  protected var defaultValue: String = _
  
  override def key(): String = keyValue

  override def title(): String = titleValue

  override def init(jrParameter: JRParameter) {
    keyValue = jrParameter.getName
    titleValue = jrParameter.getDescription
    defaultValue = Option(jrParameter.getDefaultValueExpression).map(_.getText).getOrElse("")
  }

  /**
   * Gives None when the parameter has no properties map or the map lacks the key.
   */
  protected def getParameterProperty(jrParameter: JRParameter, key: String): Option[String] = 
    Option(jrParameter.getPropertiesMap()).flatMap(m => Option(m.getProperty(key)))
  
}
