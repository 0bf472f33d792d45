/*
 * Runs an SQL query and turns each row's id and name columns into SQLChoiceOption values, kept in
 * row order.
 */
package models.reports.generic

import java.sql.Connection

import scala.collection.mutable

case class SQLChoiceOption(id : Long, name : String)

class SQLChoiceOptionComponent {
  def query(sqlQuery: String)(implicit connection: Connection): Iterable[SQLChoiceOption] = {
    val statement = connection.createStatement
    val resultSet = statement.executeQuery(sqlQuery)

    val resultListBuffer = mutable.ListBuffer[SQLChoiceOption]()

    while(resultSet.next) {
      // The id is read as an Int and widened to Long, and a SQL NULL id becomes 0.
      val id = resultSet.getInt("id")
      // A SQL NULL name comes back as null.
      val name = resultSet.getString("name")

      resultListBuffer += SQLChoiceOption(id, name)
    }

    resultListBuffer.toSeq
  }
}
