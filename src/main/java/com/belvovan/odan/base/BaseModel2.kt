/*
 * Marker interface that inherits IModel and adds nothing.
 */
package com.belvovan.odan.base

interface BaseModel2 : IModel
