/*
 * Event type with no fields, so it carries no data beyond its type.
 */
package im.zebra.user

class UpdateUserInfoBus {
}
