/*
 * Declares observerName, which Java code reads through the IMAccountStatusObserverKt class.
 */
@file:JvmName("IMAccountStatusObserverKt")

package com.daldaren.component.commonlib.service

const val observerName = "IMAccountStatusObserver"
