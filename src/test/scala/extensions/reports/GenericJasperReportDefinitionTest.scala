/*
 * Checks GenericJasperReportDefinition against the example definition: the fields init builds, how
 * key and title are chosen, form markup, form parsing and report output in html, pdf and xls. Each
 * test loads a fresh definition through ReportHost.definition, with optional config text placed
 * over the example config. The Before method registers the example database under id 1 before
 * every test. Posted forms are multipart bodies with text parts and no files.
 */
package extensions.reports

import java.io.{FileInputStream, FileNotFoundException}
import java.net.{URL, URLClassLoader}
import java.nio.file.Files
import java.sql.{SQLException, Timestamp}
import java.util.TimeZone

import com.typesafe.config.ConfigFactory
import example.{ExampleLoader, ReportHost}
import net.sf.jasperreports.engine.design.JRDesignParameter
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.h2.jdbcx.JdbcDataSource
import org.joda.time.DateTime
import org.junit.Assert._
import org.junit.{Before, Test}
import play.api.libs.Files.TemporaryFile
import play.api.mvc.MultipartFormData
import play.api.test.FakeRequest
import play.api.test.Helpers._
import utils.reports.{Context, FieldProperties}

import scala.collection.JavaConverters._

/** Exposes what init builds, to check it. */
class LoadedDefinition extends GenericJasperReportDefinition {
  def fields: Seq[GenericFormField] = getFields
  /**
   * Compares by reference, so it is true only when the HTML design is the same object as the main
   * design.
   */
  def usesMainDesignForHtml: Boolean = htmlReport eq mainReport
  def create(parameter: JRDesignParameter): GenericFormField = createField(parameter)
}

class GenericJasperReportDefinitionTest {

  /**
   * Keys in the given text take precedence over the example config; an empty string loads the
   * example unchanged.
   */
  private def load(config: String = ""): LoadedDefinition =
    ReportHost.definition(new LoadedDefinition, ConfigFactory.parseString(config).withFallback(ExampleLoader.config))

  private def post(parts: (String, Seq[String])*) =
    FakeRequest("POST", "/report").withBody(MultipartFormData[TemporaryFile](parts.toMap, Seq(), Seq()))

  private def expectFailure(expected: Class[_ <: Throwable])(action: => Any): Unit =
    // Passes only if action throws expected or a subclass. Any other exception propagates, and no
    // exception reaches fail.
    try { action; fail(s"expected ${expected.getSimpleName}") } catch { case e: Throwable if expected.isInstance(e) => }

  @Before def dataSource(): Unit = Context.setDataSource(1L, ReportHost.database)

  @Test def initRegistersAFieldPerPromptingParameterInReportOrder(): Unit = {
    // Eleven fields, in the report's parameter order, each with the class chosen for its
    // parameter.
    val definition = load()
    assertEquals(List(
      "REPORT_TIME_ZONE" -> "TimeZoneFormField", "NAME" -> "InputFormField", "START_TIME" -> "TimeFormField",
      "MIN_ID" -> "InputFormField", "SINCE" -> "DateTimeFormField", "EMPLOYEE" -> "SQLChoiceFormField",
      "DEPARTMENTS" -> "SQLChoiceFormField", "DAY" -> "DateTimeFormField", "CONTACT" -> "InputFormField",
      "PASS" -> "PassFormField", "ORIGIN" -> "OriginFormField"),
      definition.fields.map(f => f.key -> f.getClass.getSimpleName).toList)
    assertTrue(definition.usesMainDesignForHtml)
  }

  @Test def initFailsOnAMissingDesignAnUnloadableFieldClassOrAnUnsupportedType(): Unit = {
    // A design file that does not exist fails init itself. createField throws NotImplementedError
    // both for a field class that cannot be loaded and for a Long parameter that names no field
    // class.
    expectFailure(classOf[FileNotFoundException])(load("definition.jasper.design.main = missing.jasper"))
    val definition = load()
    val unloadable = new JRDesignParameter
    unloadable.setName("UNLOADABLE")
    unloadable.getPropertiesMap.setProperty(FieldProperties.FIELD_CLASS, "extensions.reports.generic.NoSuchField")
    expectFailure(classOf[NotImplementedError])(definition.create(unloadable))
    val unsupported = new JRDesignParameter
    unsupported.setName("COUNT")
    unsupported.setValueClass(classOf[java.lang.Long])
    expectFailure(classOf[NotImplementedError])(definition.create(unsupported))
  }

  @Test def namesComeFromTheConfigElseFromTheReport(): Unit = {
    val configured = load("definition.generic.key = employees")
    assertEquals(("employees", "Employees"), (configured.key, configured.title))
    // With an empty config, the key is the decimal hash code of the report's title, which is
    // negative for some titles. getProperty gives None for a property the report lacks.
    val unnamed = ReportHost.definition(new GenericJasperReportDefinition, ConfigFactory.empty)
    assertEquals(("Employee list".hashCode.toString, "Employee list"), (unnamed.key, unnamed.title))
    assertEquals((Some("Personnel"), None), (unnamed.getProperty("example.owner"), unnamed.getProperty("example.none")))
  }

  @Test def renderFormActionDrawsEachFieldWithItsAssets(): Unit = {
    val result = load().renderFormAction(FakeRequest())
    assertEquals(OK, status(result))
    val html = contentAsString(result)
    for (markup <- Seq(
      s"""<option value="${TimeZone.getDefault.getID}" selected>""",
      """<input id="NAME" name="NAME" type="text" value="World">""",
      """<input id="START_TIME" name="START_TIME" type="time" value="09:30">""",
      """<input id="MIN_ID" name="MIN_ID" type="number" value="0">""",
      """<input id="SINCE" name="SINCE" data-format="dd.MM.yyyy hh:mm:ss" type="text"""",
      """<option value="2">Bob Jones</option>""", """<option value="3">(no name)</option>""",
      """<select id="DEPARTMENTS" name="DEPARTMENTS" multiple""",
      """<input id="DAY" name="DAY" data-format="dd.MM.yyyy" type="text" value="""" + DateTime.now.toString("dd.MM.YYYY"),
      """<input id="CONTACT" name="CONTACT" type="email" value="">""",
      """<input class="ultima-reports-generic-pass-value" type="hidden" name="PASS">""",
      """<div  style="display:none" >
            <div>
                <label for="ORIGIN">""",
      """<input id="ORIGIN" name="ORIGIN" type="hidden" value="" class="ultima-reports-generic-origin">"""))
      assertTrue(markup, html.contains(markup))
    // Every asset is linked as the ReverseRouting gives it and is on the classpath that serves it.
    val assets = "\"/(assets/reports/generic/[^\"]+)\"".r.findAllMatchIn(html).map(_.group(1)).toList
    assertEquals(5, assets.size)
    for (asset <- assets)
      assertNotNull(asset, getClass.getClassLoader.getResource(asset.replace("assets/", "public/")))
  }

  @Test def plainFormViewLabelsARowPerField(): Unit = {
    val fields = load().fields
    // The plain form view draws one label per field, with empty text for a null title. It embeds
    // the first field's own markup unchanged and contains no script element.
    val html = views.html.reports.generic.form(fields).body
    for (field <- fields) assertTrue(field.key, html.contains(s"""<label for="${field.key}">${Option(field.title).getOrElse("")}:</label>"""))
    assertTrue(html.contains(fields.head.render().body))
    assertFalse(html.contains("<script"))
  }

  @Test def processFormParsesEachPostedValue(): Unit = {
    // A blank MIN_ID becomes 0, and "03.02.2026" becomes 3 February 2026 at 08:30 in the JVM zone.
    // Both DEPARTMENTS values stay together as a Seq. Because the maps must be equal, PASS_HINT
    // and every unposted field add no entry.
    val form = load().processForm(post("MIN_ID" -> Seq(""), "DAY" -> Seq("03.02.2026"), "REPORT_TIME_ZONE" -> Seq("Europe/Moscow"),
      "DEPARTMENTS" -> Seq("1", "2"), "PASS_HINT" -> Seq("Ivanov"))).asInstanceOf[Map[String, AnyRef]]
    assertEquals(Map(
      "MIN_ID" -> Integer.valueOf(0),
      "DAY" -> new Timestamp(new DateTime(2026, 2, 3, 8, 30).getMillis),
      "REPORT_TIME_ZONE" -> TimeZone.getTimeZone("Europe/Moscow"),
      "DEPARTMENTS" -> Seq("1", "2")), form)
  }

  @Test def generateReportWritesHtmlPdfAndXlsFromTheDatabase(): Unit = {
    val definition = load()
    val form = definition.processForm(post("NAME" -> Seq("Ann"), "MIN_ID" -> Seq("2"), "SINCE" -> Seq("01.02.2026 10:20:30")))
    val dir = Files.createTempDirectory("reports").toFile
    val html = new String(Files.readAllBytes(definition.generateReport("html", form, ReportHost.database, dir).toPath), "UTF-8")
    // SINCE appears in Timestamp's toString form. With MIN_ID 2, Bob Jones must be present and
    // Alice Smith absent.
    for (text <- Seq("NAME: Ann", "SINCE: 2026-02-01 10:20:30.0", "Bob Jones")) assertTrue(text, html.contains(text))
    assertFalse(html.contains("Alice Smith"))
    val pdf = Files.readAllBytes(definition.generateReport("pdf", form, ReportHost.database, dir).toPath)
    // A PDF is recognised by its first four bytes.
    assertEquals("%PDF", new String(pdf.take(4), "US-ASCII"))
    // An earlier report of the same name in the same minute is replaced, not appended to.
    definition.generateReport("xls", Map(), ReportHost.database, dir)
    val workbook = new HSSFWorkbook(new FileInputStream(definition.generateReport("xls", form, ReportHost.database, dir)))
    // Flattens every cell of the first sheet to text, so the labels and data rows can be searched
    // together.
    val cells = for (row <- workbook.getSheetAt(0).asScala; cell <- row.asScala) yield cell.toString
    assertTrue(cells.toSet("NAME: Ann") && cells.toSet("Bob Jones"))
  }

  @Test def generateReportFailsOnAnUnknownFormatAndGivesNullForAnEmptyPagedHtml(): Unit = {
    val definition = load()
    val dir = Files.createTempDirectory("reports").toFile
    // An unknown format throws before any file is written, so the directory stays empty.
    expectFailure(classOf[NotImplementedError])(definition.generateReport("csv", Map(), ReportHost.database, dir))
    assertEquals(0, dir.list.length)
    // With MIN_ID 100 the HTML report has no pages, and null is returned instead of a file.
    assertNull(definition.generateReport("html", Map("MIN_ID" -> Integer.valueOf(100)), ReportHost.database, dir))
    // A database that cannot be reached leaves the caller's context class loader in place.
    val unreachable = new JdbcDataSource
    // Nothing is expected to listen on port 1, so opening a connection fails with SQLException.
    unreachable.setURL("jdbc:h2:tcp://127.0.0.1:1/none")
    val caller = new URLClassLoader(Array.empty[URL])
    val earlier = Thread.currentThread.getContextClassLoader
    Thread.currentThread.setContextClassLoader(caller)
    // The caller's loader is installed before the failing call and the original is restored in
    // finally, so the check holds even when generation throws and later tests are unaffected.
    try {
      expectFailure(classOf[SQLException])(definition.generateReport("html", Map(), unreachable, dir))
      assertSame(caller, Thread.currentThread.getContextClassLoader)
    } finally Thread.currentThread.setContextClassLoader(earlier)
  }
}
