/*
 * Loads compiled JasperReports templates through the definition loader and fills them over a JDBC
 * connection to produce HTML, PDF or XLS files. init must run first. It stores the config and
 * definition directory and loads the main template, throwing if that template is missing. It
 * reuses the main template for HTML when no separate HTML template exists. generateReport casts
 * the form to a string map and passes it to generateJasperReport, which adds fixed parameters,
 * caps rows by format, fills the chosen template and exports it into the target directory. title
 * and getProperty read the main template, so they also depend on init.
 */
package extensions.reports

import java.io.{File, FileNotFoundException, FileOutputStream}
import java.util.{HashMap, UUID}
import javax.sql.DataSource

import com.typesafe.config.Config
import net.sf.jasperreports.engine.util.JRLoader
import net.sf.jasperreports.engine.{JRParameter, JasperExportManager, JasperFillManager, JasperReport}
import net.sf.jasperreports.export.{SimpleExporterInput, SimpleOutputStreamExporterOutput, SimpleXlsExporterConfiguration, SimpleXlsReportConfiguration}
import net.sf.jasperreports.engine.export._
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import play.api.Logger

import scala.util.Try

/**
 * Класс, описывающий отчет на основе движка JasperReports.
 */
abstract class JasperReportDefinition extends ReportDefinition {

  protected var config: Config = null
  private var definitionDir: String = null

  private var mainDesignFile: String = null
  private var htmlDesignFile: String = null
  /**
   * When true, an HTML fill that yields no pages makes generateJasperReport return null instead of
   * a file.
   */
  private var htmlPaging: Boolean = false
  protected var mainReport: JasperReport = null
  /**
   * After a successful init this is either its own template or the very same object as mainReport.
   */
  protected var htmlReport: JasperReport = null

  private val logger: Logger = Logger(this.getClass)

  /**
   * Uses hyphens in both the date and the time, so the timestamp adds no slashes or colons to a
   * file name.
   */
  private val fileNameDtFormatter = DateTimeFormat.forPattern("dd-MM-yyyy HH-mm")

  /**
   * Инициализация экземпляра класса в соответствии с переданной конфигурацией.
   * @param config конфигурация
   */
  override def init(config: Config, loader: ReportDefinitionLoader): Unit = {
    this.config = config
    this.definitionDir = loader.getDefinitionDirectory

    // A missing or non-boolean key falls back to false through Try.
    this.htmlPaging = Try(config.getBoolean("definition.htmlPaging")).getOrElse(false)

    // Falls back to "report.jasper" in the definition resources when the key is absent.
    mainDesignFile = Try(config.getString("definition.jasper.design.main")).getOrElse("report.jasper")
    loader.getResourceAsStream(mainDesignFile) match {
      case Some(stream) =>
        logger.debug(s"loading $mainDesignFile template")
        try {
          // The cast throws ClassCastException if the stored object is not a JasperReport, and the
          // finally still closes the stream.
          mainReport = JRLoader.loadObject(stream).asInstanceOf[JasperReport]
        } finally {
          stream.close()
        }
        logger.info(s"loaded $mainDesignFile template")

        htmlDesignFile = Try(config.getString("definition.jasper.design.html")).getOrElse("report-html.jasper")
        loader.getResourceAsStream(htmlDesignFile) match {
          case Some(htmlStream) =>
            logger.debug(s"loading $htmlDesignFile template")
            try {
              htmlReport = JRLoader.loadObject(htmlStream).asInstanceOf[JasperReport]
            } finally {
              htmlStream.close()
            }
            logger.info(s"loaded $htmlDesignFile template for HTML-version")

          case None =>
            logger.info(s"no $htmlDesignFile file found for HTML-version; using main template instead")
            htmlReport = mainReport
        }

      case None =>
        logger.warn(s"no $mainDesignFile file found")
        // The exception ends init, so later calls that read mainReport find no template.
        throw new FileNotFoundException(s"no $mainDesignFile file found")
    }
  }

  /**
   * Возвращает название отчета.
   */
  override def title: String = mainReport.getName

  /**
   * Возвращает описание отчета.
   */
  override def description: String = ""

  /**
   * Создает отчет в соответствии с заданным форматом.
   * @param format формат отчета
   * @param formObject параметры, введенные в форму
   * @param to файл или директория для сохранения (зависит от реализации)
   */
  override def generateReport(format: String, formObject: AnyRef, dataSource: DataSource, to: File): File = {
    // The element types are unchecked at runtime, and a form that is not a Map fails here with
    // ClassCastException.
    val form = formObject.asInstanceOf[Map[String, AnyRef]]

    generateJasperReport(format, form, dataSource, to)
  }

  /**
   * Subclasses can override this to change which loader is current while the connection opens and
   * the report fills.
   */
  protected def getClassLoader: ClassLoader = getClass.getClassLoader

  /**
   * For example, "a/b.c" becomes "a_b_c (" plus the timestamp plus ")__tmp", because backslashes,
   * slashes and dots all become underscores.
   */
  private def titleToFileName(title: String): String = {
    var t = title.replace("\\", "_")
    t = t.replace("/", "_")
    t = t.replace(".", "_")

    val dt = fileNameDtFormatter.print(DateTime.now())

    t + " (" + dt + ")__tmp"
  }

  protected def generateJasperReport(format: String, data: Map[String, AnyRef], dataSource: DataSource, to: File): File = {
    // Form entries are copied first, so form keys named DEFINITION_DIR or SQL_DATA_SOURCE are
    // overwritten below.
    val parameters = new HashMap[String, AnyRef]
    for ((key, value) <- data)
      parameters.put(key, value)

    parameters.put("DEFINITION_DIR", definitionDir)
    parameters.put("SQL_DATA_SOURCE", dataSource)
    // HTML output stops after 1000 records and every other format after 50000.
    if (format == "html")
      parameters.put(JRParameter.REPORT_MAX_COUNT, 1000: Integer)
    else
      parameters.put(JRParameter.REPORT_MAX_COUNT, 50000: Integer)

    if (format == "xls")
      // Without pagination the fill produces one long page, and with one page per sheet that
      // becomes a single worksheet.
      parameters.put(JRParameter.IS_IGNORE_PAGINATION, true: java.lang.Boolean)

    // Создание соединения с источником данных:
    val classLoader = Thread.currentThread.getContextClassLoader
    val sqlConnection = {
      // The context class loader is switched to this class's loader before the connection is
      // opened. The finally block restores the caller's loader after the fill and export, and the
      // catch restores it when the connection cannot be opened.
      Thread.currentThread.setContextClassLoader(getClassLoader)
      try dataSource.getConnection
      catch {
        case th: Throwable =>
          Thread.currentThread.setContextClassLoader(classLoader)
          throw th
      }
    }
    try {
      val jasperPrint = JasperFillManager.fillReport(
        if (format == "html") htmlReport else mainReport, parameters, sqlConnection)

      logger.debug("getPages.size()=" + jasperPrint.getPages.size + ", htmlPaging=" + htmlPaging + ", format=" + format)

      // Null is returned only in this case, and the outer finally still closes the connection.
      if (htmlPaging && (format == "html") && jasperPrint.getPages.isEmpty)
        null
      else {
        val file: File = {
          // The target is treated as a directory. HTML gets a random UUID name, and other formats
          // get a name built from the report title.
          if (format == "html") new File(to.getAbsolutePath + File.separator + UUID.randomUUID + "." + format)
          else new File(to.getAbsolutePath + File.separator + titleToFileName(title) + "." + format)
        }

        try {
          format match {
            case "html" =>
              JasperExportManager.exportReportToHtmlFile(jasperPrint, file.getAbsolutePath)

            case "pdf" =>
              JasperExportManager.exportReportToPdfFile(jasperPrint, file.getAbsolutePath)

            case "xls" =>
              val reportConfiguration = new SimpleXlsReportConfiguration
              reportConfiguration.setOnePagePerSheet(true)
              reportConfiguration.setDetectCellType(true)
              reportConfiguration.setCollapseRowSpan(false)
              reportConfiguration.setWhitePageBackground(false)

              val exporterConfiguration = new SimpleXlsExporterConfiguration
              exporterConfiguration.setCreateCustomPalette(true)

              val xlsExporter = new JRXlsExporter()
              // The stream opens before the try, so the finally only flushes and closes a stream
              // that exists.
              val fos = new FileOutputStream(file)
              try {
                xlsExporter.setConfiguration(reportConfiguration)
                // The exporter has separate overloads for report and exporter configurations, so
                // this call does not replace the previous one.
                xlsExporter.setConfiguration(exporterConfiguration)
                xlsExporter.setExporterInput(new SimpleExporterInput(jasperPrint))
                xlsExporter.setExporterOutput(new SimpleOutputStreamExporterOutput(fos))
                xlsExporter.exportReport()
              } finally {
                fos.flush()
                fos.close()
              }

            case _ =>
              throw new NotImplementedError(s"format $format not supported")
          }
        } catch {
          case th: Throwable =>
            // Any partial output file is removed before the error propagates.
            file.delete()
            throw th
        }

        file
      }
    } finally {
      // Runs on every path once the connection is open, including the null return and export
      // failures.
      sqlConnection.close()
      Thread.currentThread.setContextClassLoader(classLoader)
    }
  }

  /**
   * Возвращает свойство отчета по ключу.
   */
  override def getProperty(key: String): Option[String] = {
    // Option turns an absent property, which comes back as null, into None.
    Option(mainReport.getProperty(key))
  }
}
