package im.zebra.store.floor.data

/**
 * A store template is the editor's template: one class, parcelled between the store's pages.
 */
typealias Template = com.garlanex.components.api.Template
