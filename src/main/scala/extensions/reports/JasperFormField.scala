/*
 * Form field type that configures itself from a Jasper report parameter.
 */
package extensions.reports

import net.sf.jasperreports.engine.JRParameter

trait JasperFormField extends GenericFormField {
  def init(jrParameter: JRParameter): Unit
}
