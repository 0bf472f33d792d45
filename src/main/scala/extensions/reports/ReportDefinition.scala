package extensions.reports

import javax.sql.DataSource
import play.api.mvc._
import play.api.libs.Files.TemporaryFile
import play.core.j.{ JavaHelpers, JavaParsers }
import play.mvc.Http.{ Context => JContext, Request => JRequest, RequestBody => JRequestBody, Response => JResponse }
import play.mvc.{ Result => JResult }
import play.mvc.Controller.{ request => jRequest, response => jResponse }
import java.io.{ File, InputStream }
import com.typesafe.config.{ Config => TypesafeConfig }

/**
 * Report definitions (ReportDefinitions) provide 2 main functionalities:
 * 	(1) access to a form definition (using any of supported form libraries) where informations from user,
 * 		    required for specific report template are collected
 * 	(2) generation of a report based on report template coupled with the definition
 */
abstract class ReportDefinition {

  def init(config: TypesafeConfig, loader: ReportDefinitionLoader)
  /** Key of the report definition. */
  def key: String
  /** Get the title of report definition */
  def title: String
  /** Get the detailed description of report definition */
  def description: String

  /** Get form for the report as Play action */
  def renderFormAction = Action { request: Request[AnyContent] =>
    // The Java-side request() and response() read the thread's current context, so save the
    // existing one before installing this request's context.
    val oldContext = JContext.current.get()
    try {
      JContext.current.set(JavaHelpers.createJavaContext(request))
      renderForm(jRequest(), jResponse()).asScala()
    } finally {
      // Restore in finally so that an exception from renderForm does not leave this request's
      // context on a thread that later serves other work.
      JContext.current.set(oldContext);
    }
  }

  /** Process form for the report by delegating to the Java version, return processed form java or scala object */
  def processForm(request: Request[MultipartFormData[TemporaryFile]]): AnyRef = {
    val oldContext = JContext.current.get()
    try {
      // The body goes along as a Java multipart body, so that the Java request holds the posted form.
      JContext.current.set(JavaHelpers.createJavaContext(request.map(body => new JRequestBody(JavaParsers.toJavaMultipartFormData(body)))))
      // Calls the Java overload below, which sees this request only through the context installed
      // just above.
      processForm(jRequest())
    } finally {
      JContext.current.set(oldContext);
    }
  }

  /**
   * Generate report based on given form and provided data source.
   *
   * @param format,          format of the report
   * @param form,            form object retuned by processForm method
   *
   * @return created report file
   */
  def generateReport(format: String, form: AnyRef, dataSource: DataSource, to: File): File

  /** Java version. Get form for the report as Play result */
  def renderForm(request: JRequest, response: JResponse): JResult =
    // Default for definitions that do not use the Java form path. Those that do must override it,
    // or rendering the form fails.
    throw new NotImplementedError(s"renderForm() not implemented for class ${getClass.getName}")

  /** Java version. Process form for the report, return processed form java or scala object */
  def processForm(request: JRequest): Object =
    throw new NotImplementedError(s"processForm() not implemented for class ${getClass.getName}")

  /** Custom action for the given path; responds with NotFound by default */
  def customAction(path: String) = Action {
    Results.NotFound
  }

  /**
   * Get value of a property from report definition configuration; none by default.
   */
  def getProperty(key: String): Option[String] = None
}

/**
 * Gives a definition, during init, access to its resources, its directory and its class loader.
 */
trait ReportDefinitionLoader {
  def getResourceAsStream(name: String): Option[InputStream]
  def getDefinitionDirectory: String
  def getClassLoader: ClassLoader
}
