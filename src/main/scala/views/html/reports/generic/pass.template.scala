/*
 * Renders a pass-entry block for a report form: a wrapper div with id key holding hidden flag and
 * value fields, an initially empty table, an add button, and a dialog with owner-name and card
 * fields plus a results table. apply builds all of this markup in one call. render requires all
 * three arguments, while apply defaults both flags to false, and f delegates to apply. Nothing
 * here links the elements to behaviour; they share only their ultima-reports-generic-pass-*
 * classes.
 */
package views.html.reports.generic

import play.twirl.api._
import play.twirl.api.TemplateMagic._

object pass_Scope0 {

class pass extends BaseScalaTemplate[play.twirl.api.HtmlFormat.Appendable,Format[play.twirl.api.HtmlFormat.Appendable]](play.twirl.api.HtmlFormat) with play.twirl.api.Template3[String,Boolean,Boolean,play.twirl.api.HtmlFormat.Appendable] {

  /**
   * Both flags default to false, so pass(key) alone is valid; key must work both as an element id
   * and as a form field name.
   */
  def apply(key: String, multipleChoice: Boolean = false, skipDeleted: Boolean = false ):play.twirl.api.HtmlFormat.Appendable = {
    _display_ {
      {

// The booleans appear as the text true or false in the hidden inputs. The value field is submitted
// under key and the hint field under key plus _HINT, so a key of passes gives passes and
// passes_HINT. The card number and pincode inputs accept only char codes 48 to 57, the digits 0 to
// 9. The dialog table starts with a single row of five empty cells.
Seq[Any](format.raw("""
"""),format.raw("""<div id=""""),_display_(key),format.raw("""" class="ultima-reports-generic-pass">
    <input class="ultima-reports-generic-pass-multiple-choice" type="hidden" value=""""),_display_(multipleChoice),format.raw("""">
    <input class="ultima-reports-generic-pass-skip-deleted" type="hidden" value=""""),_display_(skipDeleted),format.raw("""">
    <input class="ultima-reports-generic-pass-value" type="hidden" name=""""),_display_(key),format.raw("""">
    <input class="ultima-reports-generic-pass-hint" type="hidden" name=""""),_display_(key),format.raw("""_HINT">
    <table class="ultima-reports-generic-pass-table gw-table">
        <tbody>

        </tbody>
    </table>
    <button class="button blue ultima-reports-generic-pass-edit" type="button">Добавить пропуск</button>
    <div class="ultima-reports-generic-pass-dialog">
        <div class="table form">
            <div>
                <div>
                    Владелец:
                </div>
                <div>
                    <input type="text" placeholder="Фамилия" class="ultima-reports-generic-pass-surname">
                    <input type="text" placeholder="Имя" class="ultima-reports-generic-pass-name">
                    <input type="text" placeholder="Отчество" class="ultima-reports-generic-pass-patronymic">
                </div>
            </div>
            <div>
                <div>
                    Пропуск:
                </div>
                <div>
                    <input type="text" placeholder="Номер карты" class="ultima-reports-generic-pass-cardnumber" onkeypress='return event.charCode >= 48 && event.charCode <= 57'>
                    <input placeholder="Пинкод" type="text" class="ultima-reports-generic-pass-pincode"  onkeypress='return event.charCode >= 48 && event.charCode <= 57'>
                </div>
            </div>
        </div>
        <p class="ultima-reports-generic-pass-dialog-progress">
            Выполняется поиск...
        </p>
        <table class="gw-table ultima-reports-generic-pass-dialog-table">
            <thead>
                <tr>
                    <th>Карта</th>
                    <th>Пинкод</th>
                    <th>Фамилия</th>
                    <th>Имя</th>
                    <th>Отчество</th>
                </tr>
            </thead>
            <tbody>
                <tr>
                    <td></td>
                    <td></td>
                    <td></td>
                    <td></td>
                    <td></td>
                </tr>
            </tbody>
        </table>
    </div>
</div>
"""))}
    }
  }

  // Unlike apply, this gives the flags no defaults, so every argument must be passed.
  def render(key:String,multipleChoice:Boolean,skipDeleted:Boolean): play.twirl.api.HtmlFormat.Appendable = apply(key,multipleChoice,skipDeleted)

  def f:((String,Boolean,Boolean) => play.twirl.api.HtmlFormat.Appendable) = (key,multipleChoice,skipDeleted) => apply(key,multipleChoice,skipDeleted)

  def ref: this.type = this

}
}

object pass extends pass_Scope0.pass
