package com.weldetra.domain.entity;

/**
 * What every catalogue and user record shows: an id, a name and an image.
 */
public abstract class BaseEntity {
    public abstract long getId();

    public abstract void setId(long id);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getImg();

    public abstract void setImg(String img);

    public abstract String getArtWork();
}
