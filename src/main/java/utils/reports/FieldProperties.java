/*
 * Names property keys for report form fields. Each key is PREFIX followed by a suffix, so
 * FIELD_CLASS is PREFIX plus "class".
 */
package utils.reports;

public interface FieldProperties {
    /**
     * Every key below starts with this shared prefix, so changing it renames all of them.
     */
    String PREFIX = "ru.itrium.ultima.reports.form.field.";
    String FIELD_CLASS = PREFIX + "class";
    String INPUT_TYPE = PREFIX + "inputType";
    String MULTIPLE = PREFIX + "multiple";
    String SQL_QUERY = PREFIX + "sqlQuery";
    String NULL_NAME = PREFIX + "nullName";
    String SKIP_DELETED = PREFIX + "skipDeleted";
    String PICK_DATE = PREFIX + "pickDate";
    String PICK_TIME = PREFIX + "pickTime";
    String JS_FORMAT = PREFIX + "jsFormat";
    String JAVA_FORMAT = PREFIX + "javaFormat";
    String TIME_OF_DAY = PREFIX + "timeOfDay";
}
