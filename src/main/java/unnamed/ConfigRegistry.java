/*
 * Declares a TypedRegistry over ConfigRecord that adds no members of its own.
 */
package unnamed;

final class ConfigRegistry implements TypedRegistry<ConfigRecord> {
}
