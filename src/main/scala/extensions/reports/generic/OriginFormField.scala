/*
 * Field that renders the origin view for its key and returns submitted text unchanged.
 */
package extensions.reports.generic

import play.twirl.api.Html
import views.html.reports.generic.origin

class OriginFormField() extends AbstractJasperFormField {

  override def render(): Html = origin(key)

  override def parse(value: String): AnyRef = value;
}
