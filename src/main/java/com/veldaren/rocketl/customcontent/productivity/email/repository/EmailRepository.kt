package com.veldaren.rocketl.customcontent.productivity.email.repository

/**
 * Declares no members, so it adds no contract of its own.
 */
interface EmailRepository
