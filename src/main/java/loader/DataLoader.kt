/*
 * Wraps a PreferenceStore; StoreTest reads its values through TileServiceCoroutine kind 4.
 */
package loader

import prefs.PreferenceStore

class DataLoader(val source: PreferenceStore)
