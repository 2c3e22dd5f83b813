/*
 * Package-private generic interface that joins AdapterObserver and AdapterCallbacks and adds no
 * members.
 */
package com.talnotor.iss.adapter;

import unnamed.AdapterCallbacks;
import unnamed.AdapterObserver;

interface FirebaseAdapter<T>  extends AdapterObserver, AdapterCallbacks{}
