/*
 * Converts between model type M and entity type E. Subclasses supply the single-item toEntity and
 * toModel, and the list methods apply them element by element, keeping the input order.
 */
package app.mapping;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<M,E> {

    public List<E> toEntities(final List<M> models) {
        // A null list maps to null, not to an empty list, while an empty input list gives a new
        // empty list.
        if (models == null) {
            return null;
        }
        final List<E> entities = new ArrayList<>();
        for (final M model : models) {
            final E entity = toEntity(model);
            entities.add(entity);
        }
        return entities;
    }

    public List<M> toModels(final List<E> entities) {
        if (entities == null) {
            return null;
        }
        final List<M> models = new ArrayList<>();
        for (final E entity : entities) {
            final M model = toModel(entity);
            models.add(model);
        }
        return models;
    }


    /** One entity as its model. */
    public M map(final E entity) {
        // Same result as toModel; how a null entity is handled is left to the subclass.
        return toModel(entity);
    }

    protected abstract E toEntity(M model);
    protected abstract M toModel(E entity);

}
