package unnamed;

/**
 * Z is the input resource type and R the output type of transcode.
 */
public interface ResourceConverter<Z, R> {
    /**
     * Converts the given resource of type Z.
     *
     * @param toTranscode The resource to convert
     * @return The converted resource
     */
    com.bumptech.glide.load.engine.Resource<R> transcode(com.bumptech.glide.load.engine.Resource<Z> toTranscode);

    /**
     * Returns an id string for this converter.
     */
    String getId();
}
