/*
 * Field-less placeholder for replies whose payload carries no data.
 */
package com.belvovan.odan.mvp.model.bean

class NoResponseBean
