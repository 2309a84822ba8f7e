/*
 * Declares GdprContract, an interface with no members, in the tracking package.
 */
package com.zaldario.tracking

interface GdprContract
