/*
 * Checks that forDataSource(7) adds the id to API URLs ("/api/7/options") but leaves resource URLs
 * unchanged.
 */
package utils.reports

import example.ExampleRouting
import org.junit.Assert._
import org.junit.Test

class ReverseRoutingTest {

  @Test def forDataSourceBindsTheIdToApiUrlsOnly(): Unit = {
    val routing = ExampleRouting.forDataSource(7L)
    assertEquals(("/api/7/options", "/assets/main.js"), (routing.getApiUrl("options"), routing.getResourceUrl("assets/main.js")))
  }
}
