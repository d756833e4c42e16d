package unnamed;

public interface ResourceTransformer {
    /**
     * Maps one resource to another of the same wildcard resource type.
     */
    com.bumptech.glide.load.engine.N2qNKFW2<?> transformResource(com.bumptech.glide.load.nV2uIOV_ id,
            com.bumptech.glide.load.engine.N2qNKFW2<?> resource);

}
