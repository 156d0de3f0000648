package com.weldetra.domain.entity;

/** Marks a record that the app stores and sends as it is. */
public interface YPYEntity {
}
