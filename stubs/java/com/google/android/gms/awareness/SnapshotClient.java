package com.google.android.gms.awareness;

/** Stands in for the Awareness API's snapshot client (see Awareness); the app asks for none through it. */
public class SnapshotClient {
}
