/*
 * Declares an empty table class with no fields or methods.
 */
package com.obvivio.basic.dbresources;

public class GroupMembersTable  { }
