package app.auth.source

/** The account screen's repository: it logs the user out. */
interface AccountRepository : LogoutRepository
