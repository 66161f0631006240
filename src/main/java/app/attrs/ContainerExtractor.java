package app.attrs;

/** Marker for the extractor classes that createExtractorConstructor loads by name. */
public interface ContainerExtractor {
}
