package com.fs.util;

/**
 * Stand-in for the game engine's marker interface of the same name.
 */
public interface DoNotObfuscate {
}
