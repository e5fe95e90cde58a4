package com.mivorio.dev468896.app476465;

/**
 * Declares no members.
 */
final class PreferenceSetup {
}
