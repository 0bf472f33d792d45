package extensions.reports

import play.api.mvc.{Action, AnyContent, MultipartFormData, Request}
import play.api.mvc.Results.Ok
import play.twirl.api.Html
import utils.reports.{Context, ReverseRouting}
import play.api.libs.Files.TemporaryFile
import views.html.reports.generic.form2

import scala.collection.mutable

/**
 * Support for building a generic form based upon the possible parameters for a report.
 */
trait GenericFormSupport {

  protected val formFields = mutable.Map[String, (GenericFormField, Int)]()

  protected var reverseRouting: ReverseRouting

  protected def registerField(field: GenericFormField): Unit = {
    // The stored index is the map's size at registration, so the first field gets 0, the next 1,
    // and so on; re-registering a key replaces its entry with the current size.
    formFields += (field.key -> (field, formFields.size))
  }

  protected def getFields: Seq[GenericFormField] = {
    // Sorting by the stored index returns fields in registration order, since the map's own
    // iteration order is not defined.
    formFields.values.toList.sortBy(_._2).map(_._1)
  }

  /**
   * Renders the generic form for this report.
   */
  def renderFormAction: Action[AnyContent] = Action { implicit request =>
    val routing = reverseRouting.forDataSource(Context.getDataSourceId())

    Ok(form2(getFields, routing))
  }

  /**
   * Extracts query parameters based upon the request when the generic form is submitted.
   */
  def processForm(request: Request[MultipartFormData[TemporaryFile]]): AnyRef = {
    // Go through each form field/value, extracting the useful values...
    val map = mutable.Map[String, Any]()
    for ((key, value) <- request.body.dataParts) {
      if (formFields.contains(key)) {
        // One value is stored parsed as is, several as a list, and none is skipped; keys without a
        // registered field are dropped.
        if (value.size == 1) {
          map += (key -> parse(key, value.head))
        } else if (value.size > 1) {
          map += (key -> value.map(parse(key, _)))
        }
      }
    }

    map.toMap
  }

  /**
   * Parses the form input value using the parser from the generic field.
   */
  private def parse(key: String, value: String): AnyRef = {
    // Only called for keys already checked with formFields.contains.
    formFields.get(key).get._1.parse(value)
  }
}

/**
 * Represents a field within the generic form.
 */
trait GenericFormField {
  /**
   * The key, ie name of the query parameter passed in the url.
   */
  def key(): String

  /**
   * The user friendly title, displayed as the label for the form input.
   */
  def title(): String

  /**
   * Renders the form input element.
   */
  def render(): Html

  /**
   * Parses the value from a query parameter, of a URL used to hit the report, into the appropriate type.
   */
  def parse(value: String): AnyRef
}
