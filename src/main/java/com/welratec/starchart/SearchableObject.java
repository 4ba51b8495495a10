package com.welratec.starchart;

/**
 * Marks an object the search pages can list. SelectableObject implements it and carries the search
 * members (name, hash, icon, URL path, app-indexing title and description) itself.
 */
public interface SearchableObject {
}
