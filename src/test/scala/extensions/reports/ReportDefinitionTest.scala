/*
 * Tests the Java form path of ReportDefinition: Scala requests passed to renderFormAction and
 * processForm reach the Java overrides. Before each test an earlier Java Context is installed, and
 * After checks that it is still current. Each test therefore also shows that the definition puts
 * back the context it found, even when a call fails.
 */
package extensions.reports

import java.io.File
import javax.sql.DataSource

import com.typesafe.config.Config
import org.junit.Assert._
import org.junit.{After, Before, Test}
import play.api.libs.Files.TemporaryFile
import play.api.mvc.MultipartFormData
import play.api.test.FakeRequest
import play.api.test.Helpers._
import play.core.j.JavaHelpers
import play.mvc.Http.{Context => JContext, Request => JRequest, Response => JResponse}
import play.mvc.{Result => JResult, Results => JResults}

/** A definition on the Java form path: it answers with what the request's Java context holds. */
class PlainDefinition extends ReportDefinition {
  override def init(config: Config, loader: ReportDefinitionLoader): Unit = ()
  override def key: String = "plain"
  override def title: String = "Plain"
  override def description: String = ""
  override def generateReport(format: String, form: AnyRef, dataSource: DataSource, to: File): File = null
}

class JavaPathDefinition extends PlainDefinition {
  override def renderForm(request: JRequest, response: JResponse): JResult =
    // The reply names both the request passed in and the one in the current Java context, so equal
    // URIs show that the context held this request during the call.
    JResults.ok("form for " + request.uri + " in " + JContext.current.get.request.uri)
  override def processForm(request: JRequest): Object =
    // Takes only the first NAME value from the multipart body's text parts.
    request.body.asMultipartFormData.asFormUrlEncoded.get("NAME")(0)
}

class ReportDefinitionTest {

  /**
   * JUnit makes a new instance for each test method, so each test gets its own earlier context.
   */
  private val earlier = JavaHelpers.createJavaContext(FakeRequest("GET", "/earlier"))

  private val post = FakeRequest("POST", "/report")
    .withBody(MultipartFormData[TemporaryFile](Map("NAME" -> Seq("Ann")), Seq(), Seq()))

  @Before def install(): Unit = JContext.current.set(earlier)

  @After def restored(): Unit = assertSame(earlier, JContext.current.get)

  @Test def javaPathGetsTheRequestInItsOwnContext(): Unit = {
    val definition = new JavaPathDefinition
    assertEquals("form for /form?x=1 in /form?x=1", contentAsString(definition.renderFormAction(FakeRequest("GET", "/form?x=1"))))
    assertEquals("Ann", definition.processForm(post))
  }

  @Test def javaPathDefaultsFailAndCustomActionsAreNotFound(): Unit = {
    // PlainDefinition overrides neither form method, so both defaults throw NotImplementedError,
    // and customAction answers 404 for any name.
    val definition = new PlainDefinition
    // Play's Action wraps the error in a RuntimeException.
    try { definition.renderFormAction(FakeRequest()); fail() } catch { case e: RuntimeException => assertTrue(e.getCause.isInstanceOf[NotImplementedError]) }
    // The context is restored even though rendering failed.
    assertSame(earlier, JContext.current.get)
    try { definition.processForm(post); fail() } catch { case _: NotImplementedError => }
    assertEquals(NOT_FOUND, status(definition.customAction("any")(FakeRequest())))
  }
}
