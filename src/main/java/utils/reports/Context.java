/*
 * Holds the report's data source and its numeric id separately for each thread, so code running in
 * one thread reads back what was set there. setDataSource stores both values; the getters return
 * null in any thread that has not set them.
 */
package utils.reports;

import javax.sql.DataSource;

/**
 * Класс хранения контекста отчета. А точнее источника данных, доступного для
 * извлечения в нужном потоке.
 *
 */
public class Context {
    /**
     * The initial value is null, so getDataSource returns null until setDataSource runs in the
     * same thread.
     */
    private static final ThreadLocal<DataSource> dataSource = new ThreadLocal<DataSource>() {
        @Override
        protected DataSource initialValue() {
            return null;
        }
    };
    private static final ThreadLocal<Long> dataSourceId = new ThreadLocal<Long>() {
        @Override
        protected Long initialValue() {
            return null;
        }
    };

    public static DataSource getDataSource() {
        return dataSource.get();
    }

    public static Long getDataSourceId() {
        return dataSourceId.get();
    }

    /**
     * Both values stay bound to this thread until the next call, and passing nulls resets them.
     */
    public static void setDataSource(Long id, DataSource source) {
        dataSourceId.set(id);
        dataSource.set(source);
    }
}
