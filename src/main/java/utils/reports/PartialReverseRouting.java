/*
 * Binds a ReverseRouting to one data source id, so callers can build URLs from a local path alone.
 */
package utils.reports;

/**
 * Класс-обертка предоставляющий дополнительный аргумент - идентификатор источника данных
 *
 */
public class PartialReverseRouting {

    private final ReverseRouting routing;
    private final Long datasource;

    public PartialReverseRouting(ReverseRouting routing, Long datasource) {
        this.routing = routing;
        this.datasource = datasource;
    }

    /**
     * The stored id is passed through unchanged, including null.
     */
    public String getApiUrl(String localPath) {
        return routing.getApiUrl(localPath, datasource);
    }

    /**
     * Resource URLs never use the data source id.
     */
    public String getResourceUrl(String localPath) {
        return routing.getResourceUrl(localPath);
    }
}
