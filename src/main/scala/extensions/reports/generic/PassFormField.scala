/*
 * Field that renders the pass view with multiple and skip-deleted flags, both read from parameter
 * properties and false when absent, and returns submitted text as is.
 */
package extensions.reports.generic

import net.sf.jasperreports.engine.JRParameter
import play.twirl.api.Html
import utils.reports.FieldProperties
import views.html.reports.generic.pass

class PassFormField() extends AbstractJasperFormField {
  
  private var isMultiple: Boolean = false

  private var skipDeleted: Boolean = false

  /**
   * Sets key, title and the multiple flag directly without calling init, so defaultValue stays
   * unset and skipDeleted stays false.
   */
  def this(jrParameter: JRParameter, multiple: Boolean) = {
    this()
    keyValue = jrParameter.getName
    titleValue = jrParameter.getDescription
    isMultiple = multiple
  }

  override def init(jrParameter: JRParameter) {
    super.init(jrParameter)
    isMultiple = getParameterProperty(jrParameter, FieldProperties.MULTIPLE).map(_.toBoolean).getOrElse(false)
    skipDeleted = getParameterProperty(jrParameter, FieldProperties.SKIP_DELETED).map(_.toBoolean).getOrElse(false)
  }
  
  override def render(): Html = pass(key, isMultiple, skipDeleted)

  override def parse(value: String): AnyRef = value;
  
}
