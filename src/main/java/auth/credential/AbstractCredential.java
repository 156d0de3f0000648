/*
 * Declares an abstract credential that adds no members to BaseGithubCredential.
 */
package auth.credential;

public abstract class AbstractCredential extends BaseGithubCredential {
}
