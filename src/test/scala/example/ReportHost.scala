/*
 * A stand-in for the report server that loads this plug-in: it does the server's part for the example
 * definition in src/test/resources/example and no more. It is not shipped with the plug-in.
 */
package example

import java.io.{ByteArrayInputStream, ByteArrayOutputStream, File, FileInputStream, InputStream}
import java.nio.file.Files
import javax.sql.DataSource

import com.typesafe.config.{Config, ConfigFactory}
import extensions.reports.{GenericJasperReportDefinition, ReportDefinitionLoader}
import net.sf.jasperreports.engine.JasperCompileManager
import org.h2.jdbcx.JdbcDataSource
import play.api.Mode
import play.api.mvc.{Action, BodyParsers, Result}
import play.api.mvc.Results.{NotFound, Ok}
import play.api.routing.sird._
import play.core.server.{NettyServer, ServerConfig}
import play.twirl.api.Html
import utils.reports.{Context, ReverseRouting}

/** Gives the definition the example directory; report.jasper is report.jrxml, compiled once. */
object ExampleLoader extends ReportDefinitionLoader {
  /**
   * Resolving through toURI and File works only while the example resource is a directory on disk;
   * a jar URI is not hierarchical and makes new File throw.
   */
  val directory = new File(getClass.getResource("/example").toURI)

  lazy val config: Config = ConfigFactory.parseFile(new File(directory, "definition.conf"))

  /**
   * Compiled on the first request for report.jasper and kept in memory. The output stream needs no
   * close because it holds bytes only.
   */
  private lazy val compiled: Array[Byte] = {
    val out = new ByteArrayOutputStream
    val in = new FileInputStream(new File(directory, "report.jrxml"))
    try JasperCompileManager.compileReportToStream(in, out) finally in.close()
    out.toByteArray
  }

  /**
   * Lookup order: report.jasper always comes from the compiled bytes, even if a file of that name
   * exists. Any other name must be a regular file under directory; a subdirectory or missing name
   * gives None.
   */
  override def getResourceAsStream(name: String): Option[InputStream] = {
    val file = new File(directory, name)
    if (name == "report.jasper") Some(new ByteArrayInputStream(compiled))
    else if (file.isFile) Some(new FileInputStream(file))
    else None
  }

  override def getDefinitionDirectory: String = directory.getAbsolutePath

  override def getClassLoader: ClassLoader = getClass.getClassLoader
}

object ExampleRouting extends ReverseRouting {
  override def getResourceUrl(localPath: String): String = "/" + localPath

  /**
   * The data source id goes before the local path, so getApiUrl("options", 7) gives
   * "/api/7/options".
   */
  override def getApiUrl(localPath: String, datasource: java.lang.Long): String = "/api/" + datasource + "/" + localPath
}

object ReportHost {

  /** The example's H2 in-memory database, created and filled once. */
  lazy val database: DataSource = {
    val source = new JdbcDataSource
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the script's connection closes.
    // Without it H2 would drop the data with the last connection, and later connections would see
    // an empty database.
    source.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1")
    val connection = source.getConnection
    try connection.createStatement.execute("RUNSCRIPT FROM 'classpath:/example/db.sql'") finally connection.close()
    source
  }

  /** Initialises the definition as a report server does. */
  def definition[D <: GenericJasperReportDefinition](definition: D, config: Config = ExampleLoader.config): D = {
    // Routing is assigned before init runs, and the same object is returned so it can be used in
    // one expression.
    definition.reverseRouting = ExampleRouting
    definition.init(config, ExampleLoader)
    definition
  }

  /**
   * The submit handler rewrites the form action to /report/<format>, so the chosen format reaches
   * the server in the path, not as a form field. injectCSS appends one stylesheet link per URL for
   * the markup loaded into #fields.
   */
  private val page =
    """<!DOCTYPE html>
      |<html><head><meta charset="utf-8"><title>Reports</title>
      |<script src="/jquery.js"></script>
      |<script>
      |  window.ultima = {injectCSS: function (urls) {
      |    $.each(urls, function (i, url) { $('<link rel="stylesheet">').attr('href', url).appendTo('head'); });
      |  }};
      |</script>
      |</head><body>
      |<form id="report" method="post" enctype="multipart/form-data" action="/report/html">
      |  <div id="fields"></div>
      |  <select id="format"><option>html</option><option>pdf</option><option>xls</option></select>
      |  <button type="submit">Generate</button>
      |</form>
      |<script>
      |  $('#fields').load('/form');
      |  $('#report').submit(function () { this.action = '/report/' + $('#format').val(); });
      |</script>
      |</body></html>""".stripMargin

  def main(args: Array[String]): Unit = {
    // A non-numeric http.port throws NumberFormatException at startup.
    val port = sys.props.getOrElse("http.port", "9000").toInt
    val report = definition(new GenericJasperReportDefinition)
    val reports = Files.createTempDirectory("reports").toFile

    def resource(path: String): Result =
      // A missing classpath resource gives 404 instead of reaching sendResource.
      if (getClass.getClassLoader.getResource(path) == null) NotFound else Ok.sendResource(path)

    NettyServer.fromRouter(ServerConfig(port = Some(port), address = "127.0.0.1", mode = Mode.Dev)) {
      case GET(p"/") => Action(Ok(Html(page)))
      case GET(p"/jquery.js") => Action(resource("META-INF/resources/webjars/jquery/3.7.1/jquery.min.js"))
      case GET(p"/form") => Action.async { request =>
        // The database is registered under id 1 before each form render, because the form's choice
        // fields query it.
        Context.setDataSource(1L, database)
        report.renderFormAction(request)
      }
      case POST(p"/report/$format") => Action(BodyParsers.parse.multipartFormData) { request =>
        Context.setDataSource(1L, database)
        val file = report.generateReport(format, report.processForm(request), database, reports)
        // A null file means there was nothing to show. HTML is displayed inline, while pdf and xls
        // are sent as attachments.
        if (file == null) Ok("no data") else Ok.sendFile(file, inline = format == "html")
      }
      // $file* captures the rest of the path, slashes included, and it is looked up under public/.
      case GET(p"/assets/$file*") => Action(resource("public/" + file))
    }
    println(s"The example report server is on http://127.0.0.1:$port/")
    // The current thread never ends, so joining it keeps the JVM serving until the process is
    // killed.
    Thread.currentThread.join()
  }
}
