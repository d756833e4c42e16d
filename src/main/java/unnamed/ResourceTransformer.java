/*
 * Contract for turning a Glide resource into another resource, given the Glide Key it was loaded
 * under.
 */
package unnamed;

public interface ResourceTransformer {
    com.bumptech.glide.load.engine.Resource<?> transformResource(com.bumptech.glide.load.Key id,
            com.bumptech.glide.load.engine.Resource<?> resource);

}
