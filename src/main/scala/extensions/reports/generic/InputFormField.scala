/*
 * Plain input field whose HTML input type comes from the parameter's input-type property, with
 * "text" as the fallback; render pre-fills the default value.
 */
package extensions.reports.generic

import net.sf.jasperreports.engine.JRParameter
import play.twirl.api.Html
import utils.reports.FieldProperties
import views.html.reports.generic.input

class InputFormField extends AbstractJasperFormField {

  private var inputType: String = _

  def this(key: String, title: String, fieldType: String, defaultValue: String) {
    this()
    keyValue = key
    titleValue = title
    inputType = fieldType
    this.defaultValue = defaultValue
  }

  override def init(jrParameter: JRParameter) {
    super.init(jrParameter)
    inputType = Option(jrParameter.getPropertiesMap)
      .flatMap(m => Option(m.getProperty(FieldProperties.INPUT_TYPE)))
      .getOrElse("text")
  }

  override def render(): Html = input(key, inputType, defaultValue)

  override def parse(value: String): AnyRef = {
    // For "number" fields an empty submission becomes 0 and other text goes through
    // Integer.valueOf, which throws on non-integer input; any other type returns the string
    // unchanged.
    if ("number" == inputType) {
      if ("" == value) {
        new Integer(0);
      } else {
        Integer.valueOf(value)
      }
    } else value;
  }
}
