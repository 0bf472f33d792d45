/*
 * Builds a generic input form for a Jasper report by turning its parameters into form fields.
 * After the inherited init runs, init keeps the loader and walks the main report's parameters,
 * passing each user-prompted, non-system one, plus the report time zone parameter, through
 * createField and then registerField. createField first honours a field class named in the
 * parameter's properties, loaded through the loader's class loader. Otherwise it picks a builder
 * from genericFieldFactory, keyed by the parameter's value class. Key and title come from config
 * when present, and form rendering and processing come from GenericFormSupport.
 */
package extensions.reports

import com.typesafe.config.Config
import extensions.reports.generic.{DateTimeFormField, InputFormField, TimeFormField, TimeZoneFormField}
import javax.inject.Inject
import net.sf.jasperreports.engine.{JRExpression, JRParameter}
import play.api.Logger
import play.api.libs.Files.TemporaryFile
import play.api.mvc.{Action, AnyContent, MultipartFormData, Request}

import scala.util.Try
import utils.reports.{FieldProperties, ReverseRouting}

class GenericJasperReportDefinition extends JasperReportDefinition with GenericFormSupport {

  private val logger: Logger = Logger(this.getClass)

  private var reportDefinitionLoader: ReportDefinitionLoader = _
  @Inject override var reverseRouting: ReverseRouting = _

  protected def getReportDefinitionLoader: ReportDefinitionLoader = reportDefinitionLoader

  /**
   * The loader must be stored before the parameter loop, because createField loads custom field
   * classes through it.
   */
  override def init(config: Config, loader: ReportDefinitionLoader): Unit = {
    super.init(config, loader)
    this.reportDefinitionLoader = loader

    mainReport.getParameters.filter { p =>
      if (p.isForPrompting && !p.isSystemDefined) true
      else p.getName match {
        // Admits the built-in time zone parameter by name even when the prompting test above
        // rejects it.
        case JRParameter.REPORT_TIME_ZONE => true
        case _ => false
      }
    }.foreach(p => registerField(createField(p)))
  }

  /**
   * If a parameter cannot be resolved, this throws NotImplementedError, which propagates out of
   * init and stops the remaining fields from being registered.
   */
  protected def createField(jrParameter: JRParameter): GenericFormField = {

    Option(jrParameter.getPropertiesMap).flatMap(propMap => Option(propMap.getProperty(FieldProperties.FIELD_CLASS))) match {
      case Some(fieldClassName) =>
        val maybeClazz = Try(reportDefinitionLoader.getClassLoader.loadClass(fieldClassName)).toOption
        maybeClazz match {
          case None =>
            logger.error(s"no class registered for name=${fieldClassName}; unable to register form field")
            throw new NotImplementedError("")
          case Some(clazz) =>
            // The loaded class needs a no-argument constructor, and the instance is cast to
            // JasperFormField so it can read its own settings from the parameter.
            val field = clazz.newInstance().asInstanceOf[JasperFormField]
            field.init(jrParameter)
            field
        }
      // Property class was not specified.
      // So try based on value class.
      case None =>
        // Lookup compares the exact value class, so a subclass of a listed type finds no factory.
        genericFieldFactory.get(jrParameter.getValueClass) match {
          case None =>
            throw new NotImplementedError("")
          case Some(factory) =>
            factory(jrParameter)
        }
    }
  }

  // Use the factory to create simple type form fields.
  // Custom types will fail in this factory and have to be registered by name using the Jasper properties.
  protected val genericFieldFactory: Map[AnyRef, PartialFunction[AnyRef, GenericFormField]] = Map(
    // Generate a simple text field.
    // If name ends with "_TIME" then generate a time field.
    classOf[java.lang.String] -> ({
      case param: JRParameter if param.getName.endsWith("_TIME") =>
        new TimeFormField(
          key = param.getName,
          title = param.getDescription,
          defaultValue = param.getDefaultValueExpression match {
            // A null or empty default expression falls through to the next case. One leading and
            // one trailing double quote are stripped, so a Java string literal whose text is 08:30
            // in quotes yields the default 08:30.
            case expr: JRExpression if expr.getText != "" => expr.getText.replaceAll("^\"|\"$", "")
            case _ => "12:00"
          }
        )
      case param: JRParameter =>
        new InputFormField(
          key = param.getName,
          title = param.getDescription,
          fieldType = "text",
          defaultValue = param.getDefaultValueExpression match {
            case expr: JRExpression if expr.getText != "" => expr.getText.replaceAll("^\"|\"$", "")
            case _ => ""
          }
        )
    }: PartialFunction[AnyRef, GenericFormField]),
    classOf[java.lang.Integer] -> ({
      case param: JRParameter =>
        new InputFormField(
          key = param.getName,
          title = param.getDescription,
          fieldType = "number",
          defaultValue = param.getDefaultValueExpression match {
            // Integer defaults keep the expression text unchanged; for example, the text 5 gives
            // the default 5.
            case expr: JRExpression if expr.getText != "" => expr.getText
            case _ => ""
          }
        )
    }: PartialFunction[AnyRef, GenericFormField]),
    classOf[java.sql.Timestamp] -> ({
      // timestamp always generates a datetime field
      case param: JRParameter if param.getName.endsWith("_DATETIME") =>
        new DateTimeFormField(
          key = param.getName,
          title = param.getDescription
        )
      case param: JRParameter =>
        new DateTimeFormField(
          key = param.getName,
          title = param.getDescription
        )
    }: PartialFunction[AnyRef, GenericFormField]),
    classOf[java.util.TimeZone] -> ({
      // Like custom field classes, time zone fields configure themselves from the parameter.
      case param: JRParameter =>
        val f = new TimeZoneFormField()
        f.init(param)
        f
    }: PartialFunction[AnyRef, GenericFormField])
  )

  /**
   * Without a configured key, the key is the title's hash code, so changing the title changes the
   * key.
   */
  override def key: String = Try(config.getString("definition.generic.key")).getOrElse(title.hashCode.toString)
  override def title: String = Try(config.getString("definition.generic.title")).getOrElse(super.title)

  /**
   * The qualified super call takes GenericFormSupport's version regardless of what the other
   * parent defines.
   */
  override def renderFormAction: Action[AnyContent] = super[GenericFormSupport].renderFormAction

  override def processForm(request: Request[MultipartFormData[TemporaryFile]]): AnyRef =
    super[GenericFormSupport].processForm(request)
}
