// Stand-in for DataFixerUpper's Type: a type only.
package com.mojang.datafixers.types;

/**
 * Has no members, unlike the real Type.
 */
public class Type<A> {
}
