package utils.reports;

/**
 * Класс, позволяющий сгенерировать правильный адрес отчета для правильной
 * вставки в форму отчета.
 *
 */
public abstract class ReverseRouting {

    public abstract String getResourceUrl(String localPath);

    public abstract String getApiUrl(String localPath, Long datasource);

    /**
     * Binds the id once, so callers build API URLs without passing it again.
     */
    public PartialReverseRouting forDataSource(Long datasource) {
        return new PartialReverseRouting(this, datasource);
    }
}
